package callback

/**
 * The outcome of bringing a worker up (a push stream, an uploader with fresh parameters): success,
 * or the error that stopped it.
 */
interface PushStreamCallback {
    fun onSuccess()

    /**
     * e may be null, so handlers must cope without a cause.
     */
    fun onError(e: Throwable?)
}
