/*
 * Holds the request state of each of the eight main-screen requests plus a status code, and
 * decides when collected results are handed to the caller. completeIfAllReady waits for the four
 * wallet requests. It then delivers a snapshot either when all eight are finished, or when some
 * home request was never started, and resets the delivered states to READY so they can be
 * requested again. equals, hashCode and toString cover all nine fields.
 */
package app.session

data class MainDataState(
    @Volatile var promotionsRequestState: RequestState,
    @Volatile var promoBannersRequestState: RequestState,
    @Volatile var cafeSolRequestState: RequestState,
    @Volatile var vouchersRequestState: RequestState,
    @Volatile var giftcardRequestState: RequestState,
    @Volatile var valuepointsRequestState: RequestState,
    @Volatile var summaryRequestState: RequestState,
    @Volatile var availableClientsRequestState: RequestState,
    @Volatile var statusCode: Int
) {

    companion object {
        /**
         * A state counts as finished when its value is 1 or 2. Any other value means the request
         * is still pending.
         */
        fun isFinished(requestState: RequestState): Boolean {
            return requestState.value == 1 || requestState.value == 2
        }
    }

    /**
     * Called as results arrive. It delivers at most one snapshot per call, and only once all four
     * wallet states are finished.
     */
    public fun completeIfAllReady(
        onResult: (MainDataState) -> Unit,
        statusCode: kotlin.Int
    ) {

        // Nothing is delivered until every wallet request has finished
        if (!isFinished(vouchersRequestState) ||
            !isFinished(giftcardRequestState) ||
            !isFinished(valuepointsRequestState) ||
            !isFinished(summaryRequestState)
        ) {
            return
        }

        // Every request is finished: deliver everything and reset all eight states.
        if (isFinished(promotionsRequestState) &&
            isFinished(promoBannersRequestState) &&
            isFinished(cafeSolRequestState) &&
            isFinished(vouchersRequestState) &&
            isFinished(giftcardRequestState) &&
            isFinished(valuepointsRequestState) &&
            isFinished(summaryRequestState) &&
            isFinished(availableClientsRequestState)
        ) {
            // The snapshot is taken before the reset so the caller sees the finished states.
            // statusCode here is the parameter, which shadows the property, so the snapshot
            // carries the passed code and the stored one is left unchanged.
            val result = MainDataState(
                promotionsRequestState,
                promoBannersRequestState,
                cafeSolRequestState,
                vouchersRequestState,
                giftcardRequestState,
                valuepointsRequestState,
                summaryRequestState,
                availableClientsRequestState,
                statusCode
            )

            // Resetting to READY lets the next loadMainData or fetch call start each request
            // again, since every fetch starts only from READY.
            val ready = RequestState.READY
            promotionsRequestState = ready
            promoBannersRequestState = ready
            cafeSolRequestState = ready
            vouchersRequestState = ready
            giftcardRequestState = ready
            valuepointsRequestState = ready
            summaryRequestState = ready
            availableClientsRequestState = ready
            onResult.invoke(result)

        } else {
            val ready = RequestState.READY

            // Some home request was never started, for example after a WALLET-tab call that
            // launches only wallet requests. The wallet results are delivered now instead of
            // waiting. If none is READY but some are still pending, nothing is delivered and a
            // later call finishes the job.
            if (promotionsRequestState == ready ||

                cafeSolRequestState == ready ||

                promoBannersRequestState == ready ||

                availableClientsRequestState == ready
            ) {
                val result = MainDataState(
                    promotionsRequestState,
                    promoBannersRequestState,
                    cafeSolRequestState,
                    vouchersRequestState,
                    giftcardRequestState,
                    valuepointsRequestState,
                    summaryRequestState,
                    availableClientsRequestState,
                    statusCode
                )

                // Only the four wallet states are reset. The home states keep their values.
                vouchersRequestState = ready
                giftcardRequestState = ready
                valuepointsRequestState = ready
                summaryRequestState = ready
                onResult.invoke(result)
            }

        }

    }

    /**
     * Compares the eight request states in declaration order, then the status code. The first
     * difference returns false.
     */
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) {
            return true
        } else if (other !is app.session.MainDataState) {
            return false
        } else {
            val otherState = other as app.session.MainDataState
            return if (this.promotionsRequestState != otherState.promotionsRequestState) {
                false
            } else if (this.promoBannersRequestState != otherState.promoBannersRequestState) {
                false
            } else if (this.cafeSolRequestState != otherState.cafeSolRequestState) {
                false
            } else if (this.vouchersRequestState != otherState.vouchersRequestState) {
                false
            } else if (this.giftcardRequestState != otherState.giftcardRequestState) {
                false
            } else if (this.valuepointsRequestState != otherState.valuepointsRequestState) {
                false
            } else if (this.summaryRequestState != otherState.summaryRequestState) {
                false
            } else if (this.availableClientsRequestState != otherState.availableClientsRequestState) {
                false
            } else {
                this.statusCode == otherState.statusCode
            }
        }
    }

    /**
     * Folds each field's hash in declaration order with a factor of 31, adding the status code's
     * hash last, so states that are equal under equals hash the same.
     */
    override fun hashCode(): kotlin.Int {
        var result = this.promotionsRequestState.hashCode()
        result = (result * 31 + this.promoBannersRequestState.hashCode()) * 31
        result = (result + this.cafeSolRequestState.hashCode()) * 31
        result = (result + this.vouchersRequestState.hashCode()) * 31
        result = (result + this.giftcardRequestState.hashCode()) * 31
        result = (result + this.valuepointsRequestState.hashCode()) * 31
        result = (result + this.summaryRequestState.hashCode()) * 31
        result = (result + this.availableClientsRequestState.hashCode()) * 31
        return result + Integer.hashCode(this.statusCode)
    }

    /**
     * Lists all nine fields by name and value.
     */
    override fun toString(): kotlin.String {
        return "CalvaFenDataResult(promotionsRequestState=" + this.promotionsRequestState + ", promoBannersRequestState=" + this.promoBannersRequestState + ", cafeSolRequestState=" + this.cafeSolRequestState + ", vouchersRequestState=" + this.vouchersRequestState + ", giftcardRequestState=" + this.giftcardRequestState + ", valuepointsRequestState=" + this.valuepointsRequestState + ", summaryRequestState=" + this.summaryRequestState + ", availableClientsRequestState=" + this.availableClientsRequestState + ", statusCode=" + this.statusCode + ")"
    }
}
