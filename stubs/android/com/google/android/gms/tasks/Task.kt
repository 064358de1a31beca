/*
 * Stand-in for com.google.android.gms.tasks (Google Play services), which can't be had here: a
 * task that is already finished when it is handed out, with a result or an exception. Listeners
 * added to it run at once.
 */
package com.google.android.gms.tasks

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

fun interface OnFailureListener {
    fun onFailure(exception: Exception)
}

class Task<T> private constructor(private val value: T?, val exception: Exception?) {

    val isComplete: Boolean get() = true

    val isSuccessful: Boolean get() = exception == null

    /** The result; throws the task's exception when it failed. */
    val result: T?
        get() {
            if (exception != null) throw IllegalStateException(exception)
            return value
        }

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        listener.onComplete(this)
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        exception?.let { listener.onFailure(it) }
        return this
    }

    companion object {
        fun <T> forResult(value: T): Task<T> = Task(value, null)

        fun <T> forException(exception: Exception): Task<T> = Task(null, exception)
    }
}
