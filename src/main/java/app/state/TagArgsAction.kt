/*
 * A function object that prepares an ArgsScope, then queues a SetTagArgs event carrying its
 * arguments and tag.
 */
package app.state

class TagArgsAction(val args: Arguments, val tag: String) : (ArgsScope) -> Unit {
    override operator fun invoke(scope: ArgsScope) {
        scope.prepare()
        scope.events.add(SetTagArgs(args, tag))
    }
}
