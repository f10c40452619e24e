/*
 * A no-argument File factory that returns the preferences DataStore file named "settings" for the
 * given context.
 */
package support

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File

/** Names the file of the app's one preferences DataStore (binding 6). */
class DataStoreFileProducer(private val context: Context, private val kind: Int) : () -> File {
    override fun invoke(): File = context.preferencesDataStoreFile("settings")
}
