/*
 * Dispatches by role rather than doing one job: the constructor used decides what kind, target and
 * flag mean. In one role it is an index visitor that appends indices to a StringBuilder. In
 * another it writes numbers and quoted, escaped strings into a CharBufferWriter. It can also
 * cancel a CancellationSignal once and wake waiters, or finish a sign-in activity through
 * SignInLoaderCallbacks. Each method casts target to the type it expects, so calling a method
 * outside the constructed role throws ClassCastException.
 */
package app.json

import android.os.CancellationSignal
import androidx.lifecycle.E_2
import app.jsonescape.JsonEscapeTable
import app.loading.DataLoader
import app.signin.SignInLoaderCallbacks
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity

open class JsonWriter : IndexVisitor, E_2<Any?> {

	val kind: Int
	var target: Any? = null
	var flag = false

	constructor() {
		this.kind = 3
	}

	constructor(target: Any?, kind: Int) {
		this.kind = kind
		this.target = target
		this.flag = true
	}

	constructor(loader: DataLoader, callbacks: SignInLoaderCallbacks) {
		this.kind = 2
		this.flag = false
		this.target = callbacks
	}

	/**
	 * flag marks the first element, so no separator goes before it: after the two-argument
	 * constructor, visiting 1 then 4 yields "1, 4".
	 */
	override fun visit(source: IndexSource, index: Int) {
		val builder = target as StringBuilder
		if (flag) {
			flag = false
		} else {
			builder.append(", ")
		}
		builder.append(index)
	}

	open fun close() {
		// The flag is checked and set under the lock, so only the first call goes on to cancel.
		// The cancel runs outside the lock, and notifyAll runs on both the normal and the throwing
		// path so waiters always wake.
		val signal = synchronized(this) {
			if (flag) {
				return
			}
			flag = true
			target as CancellationSignal?
		}
		if (signal != null) {
			try {
				signal.cancel()
			} catch (e: Throwable) {
				synchronized(this) { (this as java.lang.Object).notifyAll() }
				throw e
			}
		}
		synchronized(this) { (this as java.lang.Object).notifyAll() }
	}

	open fun reset() {
		flag = false
	}

	open fun writeByte(value: Byte) {
		(target as CharBufferWriter).write(value.toLong().toString())
	}

	open fun writeChar(c: Char) {
		val writer = target as CharBufferWriter
		writer.ensureTotalCapacity(writer.size, 1)
		(writer.array as CharArray)[writer.size++] = c
	}

	open fun writeInt(value: Int) {
		(target as CharBufferWriter).write(value.toLong().toString())
	}

	open fun writeLong(value: Long) {
		(target as CharBufferWriter).write(value.toString())
	}

	open fun onDematerialized(v: String) {
		(target as CharBufferWriter).write(v)
	}

	open fun writeString(value: Short) {
		(target as CharBufferWriter).write(value.toLong().toString())
	}

	/**
	 * The string is copied after an opening quote and then scanned. If no character is marked in
	 * escapeMarkers, the quote is closed in place: for example, size 10 and a 3-character value
	 * put the closing quote at 14 and leave size 15.
	 */
	open fun writeQuoted(value: String) {
		val writer = target as CharBufferWriter
		writer.ensureTotalCapacity(writer.size, value.length + 2)
		val array = writer.array as CharArray
		val start = writer.size
		val first = start + 1
		array[start] = '"'
		val length = value.length
		value.toCharArray(array, first, 0, length)
		val end = length + first
		for (index in first until end) {
			val ch = array[index]
			val markers = JsonEscapeTable.escapeMarkers
			if (ch.code < markers.size && markers[ch.code].toInt() != 0) {
				// A character needs escaping: rewrite the rest of the string from here on.
				var position = index
				// Restarts at the first marked character and overwrites the copied tail. Marker 1
				// substitutes the entry from escapeStrings, and any other nonzero marker writes a
				// backslash followed by the marker's own character. Capacity is checked before
				// each character.
				for (charIndex in index - first until value.length) {
					writer.ensureTotalCapacity(position, 2)
					val current = value[charIndex]
					val table = JsonEscapeTable.escapeMarkers
					if (current.code < table.size) {
						val marker = table[current.code]
						if (marker.toInt() != 0) {
							if (marker.toInt() == 1) {
								val escaped = checkNotNull(JsonEscapeTable.escapeStrings[current.code])
								writer.ensureTotalCapacity(position, escaped.length)
								escaped.toCharArray(writer.array as CharArray, position, 0, escaped.length)
								position += escaped.length
								writer.size = position
								continue
							}
							val buffer = writer.array as CharArray
							buffer[position] = '\\'
							buffer[position + 1] = marker.toInt().toChar()
							position += 2
							writer.size = position
							continue
						}
					}
					(writer.array as CharArray)[position++] = current
				}
				writer.ensureTotalCapacity(position, 1)
				(writer.array as CharArray)[position] = '"'
				writer.size = position + 1
				return
			}
		}
		array[end] = '"'
		writer.size = end + 1
	}

	open fun flush() {}

	open fun end() {}

	/**
	 * Finishes the sign-in hub activity with setResult(L, M), then sets flag.
	 */
	override fun t(value: Any?) {
		val callbacks = target as SignInLoaderCallbacks
		val activity = callbacks.activity as SignInHubActivity
		activity.setResult(activity.L, activity.M)
		activity.finish()
		this.flag = true
	}

	override fun toString(): String {
		return when (kind) {
			2 -> (target as SignInLoaderCallbacks).toString()
			else -> super.toString()
		}
	}
}
