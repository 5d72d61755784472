// Stand-ins for the reCAPTCHA Enterprise client (not served): an action and a client that answers
// every action with an empty token.
package com.google.android.recaptcha

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class RecaptchaAction(val action: String)

open class RecaptchaTasksClient {
    open fun executeTask(action: RecaptchaAction): Task<String> = Tasks.forResult("")
}
