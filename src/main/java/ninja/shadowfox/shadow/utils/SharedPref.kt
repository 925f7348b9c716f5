/*
 * Lets Kotlin properties be stored in Android SharedPreferences by delegating them to SharedPref,
 * with the property name as the key. Each delegate names a namespace; the companion keeps one
 * SharedPreferences per namespace, opened on first read or write. setPrefContext must be called
 * before any delegated property is touched. The runtime type of defaultValue picks which typed
 * getter or putter is used. clear() wipes one namespace, or every opened namespace not marked
 * protected.
 */
package ninja.shadowfox.shadow.utils

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class SharedPref<T>(val defaultValue: T,
                    val namespace: String = "DefaultPrefs",
                    val privacy: Int = Context.MODE_PRIVATE,
                    val onChange: (() -> (Unit))? = null) : ReadWriteProperty<Any, T> {

    companion object {

        /**
         * clear() with no argument skips these namespaces; "ShadowPrefs" is protected from the
         * start.
         */
        private val protected_namespace: HashSet<String> = hashSetOf("ShadowPrefs");

        fun protectedNamespace(namespace: String) {
            protected_namespace.add(namespace);
        }

        fun unprotectNamespace(namespace: String) {
            protected_namespace.remove(namespace);
        }


        /**
         * Delegates.notNull makes any read before setPrefContext throw IllegalStateException.
         */
        var context: Context by Delegates.notNull<Context>()
        fun setPrefContext(context: Context) {
            this.context = context
        }

        /**
         * Keyed by namespace, not file name, and filled lazily by getValue and setValue.
         */
        val prefs_map: HashMap<String, SharedPreferences> = HashMap<String, SharedPreferences>();
        fun clear(namespace: String? = null) {

            if (namespace != null) {
                // Only namespaces already opened through a delegate are in the map, so clearing
                // one that was never accessed does nothing.
                prefs_map.takeIf { it.containsKey(namespace)}?.let {
                    it[namespace]?.edit()?.clear()?.commit()
                }
            } else {
                // Protected namespaces are kept when clearing everything
                for((k, v) in prefs_map) {
                    if (!protected_namespace.contains(k)) {
                        v.edit().clear().commit();
                    }
                }
            }

        }


    }


    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        val name = property.name

        if (!prefs_map.containsKey(this.namespace)) {
            // For example, package "com.example" with the default namespace opens the file
            // "com.example.DefaultPrefs".
            prefs_map.put(namespace, context.getSharedPreferences("${context.packageName}.${this.namespace}", privacy))
        }

        // Cannot be null, since the branch above inserted the entry if it was missing.
        val pref = prefs_map[this.namespace]!!

        // Boolean
        if (defaultValue is Boolean)
            // The branch follows defaultValue's type, not T. The property name alone is the key,
            // so two same-named properties in one namespace share a value.
            return pref.getBoolean(name, defaultValue) as T

        // Float
        else if (defaultValue is Float)
            return pref.getFloat(name, defaultValue) as T

        // Int
        else if (defaultValue is Int)
            return pref.getInt(name, defaultValue) as T

        // Long
        else if (defaultValue is Long)
            return pref.getLong(name, defaultValue) as T

        // String
        else if (defaultValue is String)
            return pref.getString(name, defaultValue) as T

        else
            throw UnsupportedOperationException("Unsupported preference type ${property::class.java} on property $name")

    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        val name = property.name

        if (!prefs_map.containsKey(this.namespace)) {
            prefs_map.put(namespace, context.getSharedPreferences("${context.packageName}.${this.namespace}", privacy))
        }

        // Picks the put method from defaultValue's type, the same way getValue picks its getter,
        // so written and read types match.
        val editor = prefs_map[this.namespace]!!.edit()

        when (defaultValue) {
            is Boolean -> editor.putBoolean(name, value as Boolean)
            is Float -> editor.putFloat(name, value as Float)
            is Int -> editor.putInt(name, value as Int)
            is Long -> editor.putLong(name, value as Long)
            is String -> editor.putString(name, value as String)
            else -> throw UnsupportedOperationException("Unsupported preference type ${property::class.java} on property $name")
        }

        // commit writes synchronously on the calling thread; onChange runs whatever commit
        // returns.
        editor.commit()

        // Runs after commit, so reading the property inside onChange returns the new value.
        this.onChange?.let { it() }
    }



}
