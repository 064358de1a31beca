/*
 * Stand-in for com.google.android.gms.wallet.contract (play-services-wallet), part of a billing
 * service that can't be had here: the activity-result contract that shows the payment sheet for a
 * payment-data task. The stand-in's tasks are finished when handed out, so the contract answers at
 * once with the task's outcome (a failed task as cancelled) and starts no activity.
 */
package com.google.android.gms.wallet.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData

class ApiTaskResult<T>(val result: T?, val status: Status)

object TaskResultContracts {

    class GetPaymentDataResult : ActivityResultContract<Task<PaymentData>, ApiTaskResult<PaymentData>>() {

        override fun getSynchronousResult(context: Context, input: Task<PaymentData>): SynchronousResult<ApiTaskResult<PaymentData>> =
            SynchronousResult(
                if (input.isSuccessful) ApiTaskResult(input.result, Status.RESULT_SUCCESS)
                else ApiTaskResult(null, (input.exception as? ApiException)?.status ?: Status.RESULT_CANCELED)
            )

        override fun createIntent(context: Context, input: Task<PaymentData>): Intent = Intent()

        override fun parseResult(resultCode: Int, intent: Intent?): ApiTaskResult<PaymentData> =
            ApiTaskResult(null, if (resultCode == Activity.RESULT_OK) Status.RESULT_SUCCESS else Status.RESULT_CANCELED)
    }
}
