/*
 * Holds one of several unrelated roles, chosen by the constructor and recorded in kind, and reuses
 * the same untyped fields for each role. With kind 1 it merges budget, goal, due-debt and
 * engagement flows into one HomeSummary stream, giving each source a fixed default if it fails.
 * With kind 0 it keeps a doubly linked chain of modifier nodes ending in a tail node, plus a chain
 * of coordinators that wrap one another. For kind 0, applyDiff reconciles the nodes with a new
 * element list, rebuildChain and propagateCoordinator relink coordinators, and runAttachLifecycle
 * and destroyNodes attach or tear down. Each method casts fields to the types of one kind, so
 * calling it on another kind fails with ClassCastException.
 */
package app.sync

import android.content.Context
import androidx.work.impl.WorkDatabase
import app.checks.throwIllegalStateException
import app.collections.MutableVector
import app.data.Attributes
import app.data.BudgetRepository
import app.data.TaskExecutor
import app.data.WorkSpec
import app.dates.DateRange
import app.dates.TimeSource
import app.finance.loader.AccountRepository
import app.finance.loader.AccountStore
import app.finance.loader.CategoryRepository
import app.finance.loader.DebtRepository
import app.finance.loader.TransactionRepository
import app.finance2.Account
import app.finance2.AccountType
import app.finance2.BankConnection
import app.finance2.Category
import app.finance2.ConnectionStatus
import app.finance2.CreditCard
import app.finance2.EngagementSummary
import app.finance2.Invoice
import app.finance2.Transaction
import app.finance2.AccountSource
import app.finance2.TransactionType
import app.foreground.ForegroundProcessor
import app.home.BudgetTotals
import app.home.HomeSummary
import app.home.SyncResult
import app.money.Money
import app.org.OrganizationContext
import app.provider.model.BankDataProvider
import app.provider.model.ProviderAccount
import app.provider.model.ProviderConnection
import app.provider.model.ProviderCreditCard
import app.repository.CreditCardRepository
import app.startup.EngagementStore
import app.finance.loader.GoalRepository
import app.text.normalizeName
import app.ui.ModifierElement
import app.ui.ModifierNode
import app.work.WorkConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import java.time.YearMonth
import kotlin.math.abs
import kotlin.math.min

class DataSyncTask {
    /**
     * Holds the tail node for kind 0, the engagement store for kind 1, the work database for kind
     * 3 and a string for kind 4.
     */
    val head: Any?
    var tail: Any? = null
    /**
     * Kind 0 keeps the owning layout node here; it is used to build coordinators and to find the
     * parent's inner coordinator.
     */
    val owner: Any?
    val repository: Any?
    var state: Any? = null
    /**
     * Set once per constructor to 0, 1, 3 or 4; toString is the only method that checks it.
     */
    val kind: Int
    var aux: Any? = null
    var context: Any? = null
    /**
     * For kind 0 this starts null and holds the Differ that the first applyDiff creates and later
     * calls reuse.
     */
    var cache: Any? = null

    constructor(budgetRepository: BudgetRepository?, goalRepository: GoalRepository, debtRepository: DebtRepository, engagementRepository: EngagementStore, clock: TimeSource) {
        this.kind = 1
        this.owner = budgetRepository
        this.repository = goalRepository
        this.tail = debtRepository
        this.head = engagementRepository
        this.state = clock
        // The zero BudgetTotals and the zero EngagementSummary stored next are the values
        // buildFlow emits when the budget or engagement source fails.
        this.aux = IntRange(0, 5)
        this.context = BudgetTotals(Money(0L), Money(0L), Money(0L), Money(0L))
        this.cache = EngagementSummary(0, 0, false)
    }

    /**
     * A fresh kind 0 chain starts with the inner coordinator as the outer one (tail), and with
     * both state and head pointing to the inner coordinator's tail node.
     */
    constructor(layoutNode: LayoutNode) {
        this.kind = 0
        this.owner = layoutNode
        this.repository = InnerNodeCoordinator(layoutNode)
        this.tail = this.repository
        this.head = (this.repository as InnerNodeCoordinator).tail
        this.state = this.head
    }

    constructor(owner: String?, repository: String?, tail: ArrayList<Any?>?, head: String?, state: String?, aux: String?, context: String?, cache: Attributes?) {
        this.kind = 4
        this.owner = owner
        this.repository = repository
        this.tail = tail
        this.head = head
        this.state = state
        this.aux = aux
        this.context = context
        this.cache = cache
    }

    constructor(context: Context, configuration: WorkConfiguration?, taskExecutor: TaskExecutor?, foregroundProcessor: ForegroundProcessor?, workDatabase: WorkDatabase?, workSpec: WorkSpec?, tags: ArrayList<Any?>?) {
        this.kind = 3
        this.owner = configuration
        this.repository = taskExecutor
        this.tail = foregroundProcessor
        this.head = workDatabase
        this.state = workSpec
        this.aux = tags
        // Keeps the application context rather than the one passed in, so a shorter-lived context
        // is not retained.
        this.context = context.applicationContext
        this.cache = BudgetRepository(20)
    }

    /**
     * True when any bit of mask is set in the aggregateChildKindSet of the node held in state;
     * e.g. mask 2 with an aggregate of 6 gives 2 and so true, while mask 1 gives 0 and false.
     */
    fun hasCapability(mask: Int): Boolean = (mask and (state as ModifierNode).aggregateChildKindSet) != 0

    fun buildFlow(): Flow<HomeSummary> {
        // The clock is read once, so the month period and the day window are fixed when the flow
        // is built and do not move forward while it is collected.
        val clock = state as TimeSource
        val today = clock.today()
        val month = YearMonth.from(today)
        val period = DateRange.fromMonth(month)
        val zone = clock.zone
        // The debt window runs from the start of today to the start of tomorrow in the clock's
        // zone, so only debts due today are asked for.
        val startOfDay = today.atStartOfDay(zone).toInstant()
        val startOfTomorrow = today.plusDays(1L).atStartOfDay(zone).toInstant()
        val budgets = (owner as BudgetRepository).observe(period)
            .catch { emit(this@DataSyncTask.context as BudgetTotals) }
        val goals = (repository as GoalRepository).observeGoals()
            .catch { emit(emptyList()) }
        val debts = (tail as DebtRepository).observeDueBetween(startOfDay, startOfTomorrow)
            .catch { emit(emptyList()) }
        val engagement = (head as EngagementStore).observeEngagement()
            .catch { emit(this@DataSyncTask.cache as EngagementSummary) }
        // combine emits only after all four sources have emitted once, then again whenever any of
        // them emits, pairing it with the latest values of the others.
        return combine(budgets, goals, debts, engagement) { totals, goalList, debtList, summary ->
            HomeSummary(totals, goalList, debtList, summary)
        }
    }

    /**
     * Walks coordinators from the outer one inward through wrapped, calling X0 on each and last on
     * the inner one, then walks nodes from state down the child links and attaches each one.
     */
    fun runAttachLifecycle() {
        var coordinator = tail as NodeCoordinator
        val innerCoordinator = repository as InnerNodeCoordinator
        while (coordinator !== innerCoordinator) {
            coordinator.X0()
            // Every coordinator between the outer and inner ones must have a wrapped coordinator,
            // or the !! throws NullPointerException.
            coordinator = coordinator.wrapped!!
        }
        innerCoordinator.X0()
        var node = state as ModifierNode?
        while (node != null) {
            node.runAttachLifecycle()
            // Insertions and updates made while a node was detached only set these flags; the
            // deferred invalidation runs here once the node is attached, and both flags are
            // cleared so it does not run again.
            if (node.insertedNodeAwaitingAttachForInvalidation) {
                if (!node.isAttached) {
                    throwIllegalStateException("autoInvalidateInsertedNode called on unattached node")
                }
                autoInvalidateNodeIncludingDelegates(node, -1, 1)
            }
            if (node.updatedNodeAwaitingAttachForInvalidation) {
                autoInvalidateUpdatedNode(node)
            }
            node.insertedNodeAwaitingAttachForInvalidation = false
            node.updatedNodeAwaitingAttachForInvalidation = false
            node = node.child
        }
    }

    /**
     * Detaches attached nodes from the tail node toward the parent end, then destroys and clears
     * the layer of each coordinator from the inner one out to the outer one.
     */
    fun destroyNodes() {
        var node: ModifierNode? = head as TailModifierNode?
        while (node != null) {
            if (node.isAttached) {
                node.runDetachLifecycle()
            }
            node = node.parent
        }
        var coordinator: NodeCoordinator = repository as InnerNodeCoordinator
        val outerCoordinator = tail as NodeCoordinator
        while (coordinator !== outerCoordinator) {
            coordinator.layer?.destroy()
            coordinator.layer = null
            coordinator = coordinator.wrappedBy!!
        }
        outerCoordinator.layer?.destroy()
        outerCoordinator.layer = null
    }

    /**
     * Brings the nodes below node in line with the elements of after from offset on, using the
     * Differ's areItemsTheSame to match old index x with new index y, then removes, inserts and
     * updates nodes to match.
     */
    fun applyDiff(offset: Int, before: MutableVector<ModifierElement>, after: MutableVector<ModifierElement>, node: ModifierNode, shouldAttachOnInsert: Boolean) {
        // The Differ is created once and cached, and later calls overwrite its fields, so calls
        // must not overlap.
        var differ = cache as Differ?
        if (differ == null) {
            differ = Differ(this, node, offset, before, after, shouldAttachOnInsert)
            cache = differ
        } else {
            differ.node = node
            differ.offset = offset
            differ.before = before
            differ.after = after
            differ.shouldAttachOnInsert = shouldAttachOnInsert
        }
        val chain = differ.f
        // Elements before offset are left out of the diff; max is half the combined length rounded
        // up, e.g. old 3 and new 4 give max 4.
        val oldSize = before.size - offset
        val newSize = after.size - offset
        val max = (oldSize + newSize + 1) / 2
        // diagonals holds (x, y, length) triples and ranges holds (oldStart, oldEnd, newStart,
        // newEnd) quadruples; the path arrays are indexed by diagonal k plus center, so k from
        // -max to max fits in 2*max+1 slots.
        val diagonals = IntStack(max * 3)
        val ranges = IntStack(max * 4)
        ranges.pushRange(0, oldSize, 0, newSize)
        val snakeArraySize = max * 2 + 1
        val forward = IntArray(snakeArraySize)
        val backward = IntArray(snakeArraySize)
        val snake = IntArray(5)
        // Myers diff: split every pending range at its middle snake until no range is left
        while (true) {
            // lastIndex is the count of pushed ints, so 0 means no range is left.
            var lastIndex = ranges.lastIndex
            if (lastIndex == 0) {
                break
            }
            val items = ranges.stack
            // Values come off in the reverse of pushRange order: newEnd, newStart, oldEnd, then
            // oldStart.
            ranges.lastIndex = lastIndex - 1
            val newEnd = items[lastIndex - 1]
            ranges.lastIndex = lastIndex - 2
            val newStart = items[lastIndex - 2]
            ranges.lastIndex = lastIndex - 3
            val oldEnd = items[lastIndex - 3]
            lastIndex -= 4
            ranges.lastIndex = lastIndex
            val oldStart = items[lastIndex]
            val oldLength = oldEnd - oldStart
            val newLength = newEnd - newStart
            // A range that is empty on one side needs no search; its removals or insertions fall
            // into the gaps between diagonals in the apply loop below.
            if (oldLength >= 1 && newLength >= 1) {
                val dMax = (oldLength + newLength + 1) / 2
                val center = snakeArraySize / 2
                // Seeds diagonal 1 so that at d = 0 the path on k = 0 starts at x = oldStart going
                // forward and x = oldEnd going backward.
                forward[center + 1] = oldStart
                backward[center + 1] = oldEnd
                var d = 0
                while (d < dMax) {
                    val delta = oldLength - newLength
                    val negD = -d
                    // An odd delta lets only the forward pass find the overlap, and an even delta
                    // only the backward pass; e.g. old 3 and new 4 give delta -1, which is checked
                    // forward.
                    val checkInForward = (abs(delta) and 1) == 1
                    var found = false
                    var k = negD
                    while (k <= d) {
                        val startX: Int
                        var x: Int
                        // Takes the further-reaching neighbour: from k-1 with one deletion (x+1)
                        // or from k+1 with one insertion; k = -d can only come from k+1 and k = d
                        // only from k-1.
                        if (k != negD && (k == d || forward[k + 1 + center] <= forward[k - 1 + center])) {
                            startX = forward[k - 1 + center]
                            x = startX + 1
                        } else {
                            startX = forward[k + 1 + center]
                            x = startX
                        }
                        // The forward diagonal is k = (x - oldStart) - (y - newStart), so y
                        // follows from x and k.
                        var y = x - oldStart + newStart - k
                        // startX and startY mark the point before the single edit step, which the
                        // snake counts as its start; at d = 0 there is no step.
                        val startY = y - (if (d != 0 && x == startX) 1 else 0)
                        while (x < oldEnd && y < newEnd && differ.areItemsTheSame(x, y)) {
                            x++
                            y++
                        }
                        forward[center + k] = x
                        if (checkInForward) {
                            val backwardK = delta - k
                            // The forward path on k overlaps the previous round's backward path on
                            // diagonal delta - k when the backward x is not greater; that overlap
                            // is the middle snake, and 0 in snake[4] marks it as forward.
                            if (backwardK >= negD + 1 && backwardK <= d - 1 && backward[center + backwardK] <= x) {
                                snake[0] = startX
                                snake[1] = startY
                                snake[2] = x
                                snake[3] = y
                                snake[4] = 0
                                found = true
                                break
                            }
                        }
                        k += 2
                    }
                    if (!found) {
                        val checkInBackward = (delta and 1) == 0
                        k = negD
                        while (k <= d) {
                            val startX: Int
                            var x: Int
                            if (k != negD && (k == d || backward[k + 1 + center] >= backward[k - 1 + center])) {
                                startX = backward[k - 1 + center]
                                x = startX - 1
                            } else {
                                startX = backward[k + 1 + center]
                                x = startX
                            }
                            // Backward diagonals are measured from the end corner: k = (oldEnd -
                            // x) - (newEnd - y).
                            var y = newEnd - (oldEnd - x - k)
                            val startY = y + (if (d != 0 && x == startX) 1 else 0)
                            while (x > oldStart && y > newStart && differ.areItemsTheSame(x - 1, y - 1)) {
                                x--
                                y--
                            }
                            backward[center + k] = x
                            if (checkInBackward) {
                                val forwardK = delta - k
                                // Backward overlap test against this round's forward paths; 1 in
                                // snake[4] marks the snake as backward, with its edit step at the
                                // far end.
                                if (forwardK >= negD && forwardK <= d && forward[center + forwardK] >= x) {
                                    snake[0] = x
                                    snake[1] = y
                                    snake[2] = startX
                                    snake[3] = startY
                                    snake[4] = 1
                                    found = true
                                    break
                                }
                            }
                            k += 2
                        }
                    }
                    if (!found) {
                        d++
                        continue
                    }
                    // Only a snake with a matching stretch of positive length adds a diagonal; a
                    // bare edit step pushes nothing.
                    if (min(snake[2] - snake[0], snake[3] - snake[1]) > 0) {
                        var diagonalX = snake[0]
                        var diagonalY = snake[1]
                        val yLength = snake[3] - diagonalY
                        var diagonalLength = snake[2] - diagonalX
                        // Unequal sides mean the snake includes one edit step, so the diagonal
                        // takes the shorter side and a forward snake is shifted past the step;
                        // e.g. from (2,3) to (5,7) is an addition, giving diagonal (2,4) with
                        // length 3.
                        if (yLength != diagonalLength) {
                            diagonalLength = min(diagonalLength, yLength)
                            val reverse = snake[4]
                            val isAddition = snake[3] - snake[1] > snake[2] - snake[0]
                            diagonalY += if (isAddition && reverse == 0) 1 else 0
                            diagonalX += if (!isAddition && reverse == 0) 1 else 0
                        }
                        diagonals.pushDiagonal(diagonalX, diagonalY, diagonalLength)
                    }
                    // Splits the range into the parts before and after the snake; the later part
                    // is pushed last and so is taken first.
                    ranges.pushRange(oldStart, snake[0], newStart, snake[1])
                    ranges.pushRange(snake[2], oldEnd, snake[3], newEnd)
                    break
                }
            }
        }
        val diagonalsSize = diagonals.lastIndex
        // Each diagonal is a triple, so a size that is not a multiple of 3 means a broken push.
        if (diagonalsSize % 3 != 0) {
            throwIllegalStateException("Array size not a multiple of 3")
        }
        if (diagonalsSize > 3) {
            diagonals.f(0, diagonalsSize - 3)
        }
        // A zero-length end marker at (oldSize, newSize) lets the apply loop handle removals and
        // insertions after the last real diagonal.
        diagonals.pushDiagonal(oldSize, newSize, 0)
        var index = 0
        var oldIndex = 0
        var newIndex = 0
        // Takes the diagonals in stored order: old items before a diagonal's x are removed, new
        // items before its y are inserted, and the matched pairs are then walked; differ.node
        // always points at the last node handled.
        while (index < diagonals.lastIndex) {
            val items = diagonals.stack
            var length = items[index + 2]
            val removeUntil = items[index]
            val insertUntil = items[index + 1]
            index += 3
            while (oldIndex < removeUntil) {
                val child = differ.node.child!!
                // A removed child with kind bit 2 has its own coordinator, which is cut out by
                // joining its neighbours, and the nodes above take over the coordinator it
                // wrapped.
                if ((child.kindSet and 2) != 0) {
                    val coordinator = child.coordinator!!
                    val wrappedBy = coordinator.wrappedBy
                    val wrapped = coordinator.wrapped!!
                    if (wrappedBy != null) {
                        wrappedBy.wrapped = wrapped
                    }
                    wrapped.wrappedBy = wrappedBy
                    propagateCoordinator(chain, differ.node, wrapped)
                }
                // removeNode returns the parent, so the position stays on the node above the
                // removed one.
                differ.node = removeNode(child)
                oldIndex++
            }
            while (newIndex < insertUntil) {
                val elementIndex = differ.offset + newIndex
                val inserted = insertNode(differ.after.content[elementIndex] as ModifierElement, differ.node)
                differ.node = inserted
                // When attaching right away, a layout modifier node gets a new coordinator placed
                // just outside its child's coordinator, and any other node shares the child's
                // coordinator; otherwise the flag leaves the invalidation to runAttachLifecycle.
                if (differ.shouldAttachOnInsert) {
                    val child = inserted.child!!
                    val childCoordinator = child.coordinator!!
                    val layoutModifierNode = differ.node.asLayoutModifierNode()
                    if (layoutModifierNode != null) {
                        val coordinator = LayoutModifierNodeCoordinator(chain.owner as LayoutNode, layoutModifierNode)
                        differ.node.updateCoordinator(coordinator)
                        propagateCoordinator(chain, differ.node, coordinator)
                        coordinator.wrappedBy = childCoordinator.wrappedBy
                        coordinator.wrapped = childCoordinator
                        childCoordinator.wrappedBy = coordinator
                    } else {
                        differ.node.updateCoordinator(childCoordinator)
                    }
                    differ.node.markAsAttached()
                    differ.node.runAttachLifecycle()
                    val attachedNode = differ.node
                    if (!attachedNode.isAttached) {
                        throwIllegalStateException("autoInvalidateInsertedNode called on unattached node")
                    }
                    autoInvalidateNodeIncludingDelegates(attachedNode, -1, 1)
                } else {
                    inserted.insertedNodeAwaitingAttachForInvalidation = true
                }
                newIndex++
            }
            // Steps down over the diagonal's matched pairs while length counts down to zero, so
            // the zero-length end marker skips this loop.
            while (true) {
                val remaining = length - 1
                if (length <= 0) {
                    break
                }
                val child = differ.node.child!!
                differ.node = child
                val previousElements = differ.before
                val elementOffset = differ.offset
                val previous = previousElements.content[elementOffset + oldIndex] as ModifierElement
                val next = differ.after.content[elementOffset + newIndex] as ModifierElement
                // Equal elements keep their node as it is; only a changed element goes through
                // updateNode.
                if (previous != next) {
                    updateNode(previous, next, differ.node)
                }
                oldIndex++
                newIndex++
                length = remaining
            }
        }
        // Rebuilds aggregateChildKindSet from just above the tail node toward SentinelHead, so
        // each node's value is the OR of its own kindSet and those of every node below it, not
        // counting the tail node.
        var node = (head as TailModifierNode).parent
        var aggregateChildKindSet = 0
        while (node != null && node !== SentinelHead) {
            aggregateChildKindSet = aggregateChildKindSet or node.kindSet
            node.aggregateChildKindSet = aggregateChildKindSet
            node = node.parent
        }
    }

    /**
     * Relinks coordinators from the inner one outward: walking up from the tail node's parent,
     * each layout modifier node reuses or gets a coordinator that wraps the current one, and every
     * other node is given the current coordinator.
     */
    fun rebuildChain() {
        val layoutNode = owner as LayoutNode
        var coordinator: NodeCoordinator = repository as InnerNodeCoordinator
        var node = (head as TailModifierNode).parent
        while (node != null) {
            val layoutModifierNode = node.asLayoutModifierNode()
            if (layoutModifierNode != null) {
                val existing = node.coordinator
                val next: LayoutModifierNodeCoordinator
                if (existing != null) {
                    next = existing as LayoutModifierNodeCoordinator
                    val previousNode = next.layoutModifierNode
                    next.layoutModifierNode = layoutModifierNode
                    // A reused coordinator whose stored layout modifier node was not this node has
                    // its layer, if any, invalidated.
                    if (previousNode !== node) {
                        next.layer?.invalidate()
                    }
                } else {
                    next = LayoutModifierNodeCoordinator(layoutNode, layoutModifierNode)
                    node.updateCoordinator(next)
                }
                coordinator.wrappedBy = next
                next.wrapped = coordinator
                coordinator = next
            } else {
                node.updateCoordinator(coordinator)
            }
            node = node.parent
        }
        val parent = layoutNode.parent
        // A root layout node has no parent, so the outermost coordinator is left unwrapped; it is
        // then stored as tail.
        coordinator.wrappedBy = if (parent != null) parent.nodes.repository as InnerNodeCoordinator? else null
        tail = coordinator
    }

    /**
     * For kind 0, prints the nodes from state down the child links as [a,b], stopping before the
     * tail node, and prints [] when state is the tail node.
     */
    override fun toString(): String = when (kind) {
        0 -> {
            val builder = StringBuilder("[")
            var node = state as ModifierNode?
            val tailNode = head as TailModifierNode
            if (node !== tailNode) {
                while (node != null && node !== tailNode) {
                    builder.append(node.toString())
                    if (node.child === tailNode) {
                        builder.append("]")
                        break
                    }
                    builder.append(",")
                    node = node.child
                }
            } else {
                builder.append("]")
            }
            builder.toString()
        }
        else -> super.toString()
    }

    companion object {
        @JvmStatic
        fun propagateCoordinator(chain: DataSyncTask, start: ModifierNode, coordinator: NodeCoordinator) {
            var node = start.parent
            while (node != null) {
                if (node === SentinelHead) {
                    val parent = (chain.owner as LayoutNode).parent
                    coordinator.wrappedBy = if (parent != null) parent.nodes.repository as InnerNodeCoordinator? else null
                    chain.tail = coordinator
                    return
                }
                if ((node.kindSet and 2) != 0) {
                    break
                }
                node.updateCoordinator(coordinator)
                node = node.parent
            }
        }

        @JvmStatic
        fun insertNode(element: ModifierElement, parent: ModifierNode): ModifierNode {
            val node: ModifierNode
            if (element is ModifierNodeElement<*>) {
                node = element.create()
                node.kindSet = calculateNodeKindSetFromIncludingDelegates(node)
            } else {
                val compatNode = BackwardsCompatNode()
                compatNode.kindSet = calculateNodeKindSetFrom(element)
                compatNode.element = element
                compatNode.readValues = HashSet()
                node = compatNode
            }
            if (node.isAttached) {
                throwIllegalStateException("A ModifierNodeElement cannot return an already attached node from create() ")
            }
            node.insertedNodeAwaitingAttachForInvalidation = true
            val child = parent.child
            if (child != null) {
                child.parent = node
                node.child = child
            }
            parent.child = node
            node.parent = parent
            return node
        }

        @JvmStatic
        fun removeNode(node: ModifierNode): ModifierNode {
            val attached = node.isAttached
            if (attached) {
                if (!attached) {
                    throwIllegalStateException("autoInvalidateRemovedNode called on unattached node")
                }
                autoInvalidateNodeIncludingDelegates(node, -1, 2)
                node.runDetachLifecycle()
                node.markAsDetached()
            }
            val child = node.child
            val parent = node.parent
            if (child != null) {
                child.parent = parent
                node.child = null
            }
            if (parent != null) {
                parent.child = child
                node.parent = null
            }
            return parent!!
        }

        @JvmStatic
        fun updateNode(previous: ModifierElement, next: ModifierElement, node: ModifierNode) {
            if (previous is ModifierNodeElement<*> && next is ModifierNodeElement<*>) {
                @Suppress("UNCHECKED_CAST")
                (next as ModifierNodeElement<ModifierNode>).update(node)
                if (node.isAttached) {
                    autoInvalidateUpdatedNode(node)
                    return
                }
                node.updatedNodeAwaitingAttachForInvalidation = true
                return
            }
            if (node is BackwardsCompatNode) {
                if (node.isAttached) {
                    node.unInitializeModifier()
                }
                node.element = next
                node.kindSet = calculateNodeKindSetFrom(next)
                if (node.isAttached) {
                    node.initializeModifier(false)
                }
                if (node.isAttached) {
                    autoInvalidateUpdatedNode(node)
                    return
                }
                node.updatedNodeAwaitingAttachForInvalidation = true
                return
            }
            throwIllegalStateException("Unknown Modifier.Node type")
        }
    }
}
