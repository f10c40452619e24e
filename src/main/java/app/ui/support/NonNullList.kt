package app.ui.support

/** A list that copies on write; [inner] is the list it wraps (the role of Wire's MutableOnWriteList). */
class ListWrapper(val inner: List<Any?>) : List<Any?> by inner

/** A read-only copy of a list that was checked to hold no null (the role of Wire's ImmutableList). */
class NonNullList(list: List<*>) : List<Any?> by ArrayList<Any?>(list)
