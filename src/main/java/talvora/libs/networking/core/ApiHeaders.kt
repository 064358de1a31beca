/*
 * Holds HTTP-style headers as a map from name to a list of distinct values. Adding keeps insertion
 * order and skips duplicates, and removing a key's last value drops the key entirely.
 */
package talvora.libs.networking.core

class ApiHeaders {
    private val _entries = mutableMapOf<String, MutableList<String>>()

    fun add(key: String, value: String) {
        // For a new key, the list is seeded with the value, so the duplicate check below finds it
        // and adds nothing. For example, add("A", "x") twice leaves ["x"].
        if (!_entries.containsKey(key)) {
            _entries[key] = mutableListOf(value)
        }
        _entries[key] = (_entries[key] ?: mutableListOf())
            .apply {
                if (!contains(value)) add(value)
            }
    }

    fun get(key: String): List<String> {
        return _entries[key] ?: emptyList()
    }

    fun getAll(): Map<String, List<String>> {
        // This returns the backing map itself, so later changes through this object show up in it.
        return _entries
    }

    operator fun contains(key: String): Boolean {
        return _entries.containsKey(key)
    }

    fun contains(key: String, value: String): Boolean {
        return _entries[key]?.contains(value) ?: false
    }

    fun remove(key: String) {
        _entries.remove(key)
    }

    fun remove(key: String, value: String) {
        val list = (_entries[key] ?: mutableListOf())
            .apply {
                remove(value)
            }
        // If the key was absent, an empty list is built and discarded here, so the map is left
        // unchanged.
        if (list.isEmpty()) {
            remove(key)
        } else
            _entries[key] = list
    }

    fun clear() {
        _entries.clear()
    }
}
