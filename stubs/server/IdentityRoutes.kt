// Part of the stand-in for the app's backend: the identity service (connect/token with the password
// and refresh_token grants, v7/identity/*: sign-up, e-mail verification codes, passwords, social
// and guest sign-in, sign-out, account deletion).
package backend

import com.google.gson.JsonObject

class IdentityRoutes(private val state: State) {

    fun register(r: Router) {
        r.post("connect/token", auth = false) { token(it) }
        r.any("v7/identity/changepassword") { changePassword(it) }
        r.any("v7/identity/CheckPassword") { c ->
            val user = c.requireUser()
            if (user.password != c.need("Password", "password")) fail(400, "The password is incorrect.")
            done()
        }
        r.any("v7/identity/CheckGoogleAccount", auth = false) { c ->
            val user = state.userByEmail(c.str("email", "Email", "GuestUserEmail"))
            ok(obj("message" to "success", "isRegisterdUser" to (user != null && !user.guest)))
        }
        r.any("v7/identity/ClearToken", auth = false) { c ->
            c.str("DeviceToken", "deviceToken")?.let { d -> state.users.values.forEach { it.devices.remove(d) } }
            done()
        }
        r.any("v7/identity/Delete") { c ->
            val user = c.requireUser()
            state.users.remove(user.id)
            state.refreshTokens.values.removeIf { it == user.id }
            done("Your account has been deleted.")
        }
        r.any("v7/identity/ForgotPassword2", auth = false) { c ->
            val name = c.need("Email", "email", "username", "UserName")
            val user = state.userByLogin(name) ?: fail(400, "We could not find an account with that e-mail address or mobile number.")
            state.sendCode(codeKey(user))
            done(if (user.email.equals(name.trim(), true)) "We have sent a code to your e-mail address." else "We have sent a code to your phone.")
        }
        r.any("v7/identity/GetSocialSources", auth = false) {
            ok(obj("message" to "success", "socialSource" to state.list("socialSources")))
        }
        r.any("v7/identity/LoginWithGoogleID", auth = false) { c -> social(c, c.str("email", "Email"), c.str("uid", "GoogleID", "googleId", "id")) }
        r.any("v7/identity/loginfb", auth = false) { c -> social(c, c.str("GuestUserEmail", "email", "Email"), c.str("FBID", "fbid")) }
        r.any("v7/identity/Register", auth = false) { c -> registerFull(c) }
        r.any("v7/identity/Register2", auth = false) { c -> registerWithEmail(c) }
        r.any("v7/identity/RegisterAsGuest", auth = false) {
            val user = state.newUser(null, null, true)
            user.emailConfirmed = true
            ok(obj("message" to "success", "user" to tokens(user), "referMessage" to null, "zipMessage" to null))
        }
        r.any("v7/identity/ResendVerificationCode", auth = false) { c ->
            val phone = c.str("userPhone")?.replace(" ", "")
            if (c.str("email", "Email").isNullOrBlank() && !phone.isNullOrBlank()) {
                state.sendCode(phone)
                return@any done("We have sent you a new code.")
            }
            val email = c.need("Email", "email", "verifyEmail", "UserName")
            val user = state.userByEmail(email) ?: fail(400, "We could not find an account with that e-mail address.")
            state.sendCode(user.email!!.lowercase())
            done("We have sent you a new code.")
        }
        r.any("v7/identity/ResetPassword", auth = false) { c ->
            val email = c.need("Email", "email", "UserName")
            val code = c.need("Code", "code", "VerificationCode", "Token")
            val password = c.need("NewPassword", "Password", "password")
            val user = state.userByLogin(email) ?: fail(400, "We could not find an account with that e-mail address.")
            checkPassword(password)
            checkCode(codeKey(user), code)
            user.password = password
            user.tokenGeneration++
            state.refreshTokens.values.removeIf { it == user.id }
            done("Your password has been changed.")
        }
        r.any("v7/identity/Verification", auth = false) { c ->
            val email = c.str("verifyEmail", "Email") ?: c.int("id", "verifyId")?.let { state.users[it]?.email } ?: fail(400, "The email field is required.")
            val code = c.need("verifyCode", "Code", "code", "VerificationCode")
            val user = state.userByLogin(email) ?: fail(400, "We could not find an account with that e-mail address.")
            // The code stays valid: the password reset checks it here, then sends it again with
            // the new password (ResetPassword), which uses it up.
            checkCode(codeKey(user), code, consume = false)
            if (user.email.equals(email.trim(), true)) user.emailConfirmed = true
            ok(tokens(user))
        }
        r.any("v7/identity/signout", auth = false) { c ->
            c.str("refreshToken", "refresh_token")?.let { state.refreshTokens.remove(it) }
            c.user?.let { u ->
                u.tokenGeneration++
                c.str("DeviceToken", "deviceToken")?.let { u.devices.remove(it) }
            }
            done()
        }
    }

    /** The token answer: access (JWT) and refresh token, as connect/token and the sign-ups give it. */
    fun tokens(user: State.User, message: String = "success"): JsonObject = obj(
        "access_token" to state.accessToken(user),
        "refresh_token" to state.refreshToken(user),
        "expires_in" to state.accessTokenSeconds,
        "token_type" to "Bearer",
        "emailConfirmed" to user.emailConfirmed,
        "message" to message
    )

    private fun token(c: Call): Reply {
        when (c.str("grant_type", "grantType")) {
            "password" -> {
                val user = state.userByLogin(c.str("username", "UserName", "Email"))
                if (user == null || user.guest || user.password != c.str("password", "Password")) {
                    return Reply(400, obj("error" to "invalid_grant", "error_description" to "The user name or password is incorrect."))
                }
                return ok(tokens(user))
            }
            "refresh_token" -> {
                val token = c.str("refresh_token", "refreshToken")
                val userId = token?.let { state.refreshTokens.remove(it) }
                val user = userId?.let { state.users[it] }
                    ?: return Reply(401, obj("error" to "invalid_grant", "error_description" to "The refresh token is invalid or expired."))
                return ok(tokens(user))
            }
            else -> return Reply(400, obj("error" to "unsupported_grant_type", "error_description" to "The grant type is not supported."))
        }
    }

    private fun changePassword(c: Call): Reply {
        val user = c.requireUser()
        val old = c.need("OldPassword", "oldPassword")
        val new = c.need("NewPassword", "newPassword")
        if (user.password != old) fail(400, "Your current password is incorrect.")
        checkPassword(new)
        user.password = new
        return done("Your password has been changed.")
    }

    private fun checkPassword(password: String) {
        if (password.length < 8 || password.none { it.isDigit() } || password.none { it.isLetter() }) {
            fail(400, "The password must have at least 8 characters, with letters and numbers.")
        }
    }

    private fun checkEmail(email: String) {
        if (!Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(email)) fail(400, "Please enter a valid e-mail address.")
    }

    /** Codes are kept under the account's e-mail address, or its mobile number when it has none. */
    private fun codeKey(user: State.User): String = (user.email ?: user.mobileNumber ?: user.id.toString()).lowercase()

    private fun checkCode(email: String, code: String, consume: Boolean = true) {
        val expected = state.verificationCodes[email.lowercase()]
        if (expected == null || expected != code.trim()) fail(400, "The code is not valid.")
        if (consume) state.verificationCodes.remove(email.lowercase())
    }

    /** Register: a full sign-up that answers with tokens at once (the e-mail still to be confirmed). */
    private fun registerFull(c: Call): Reply {
        val email = c.need("Email", "email", "UserName")
        val password = c.need("Password", "password")
        checkEmail(email)
        checkPassword(password)
        val existing = state.userByEmail(email)
        if (existing != null && !existing.guest) fail(400, "An account with this e-mail address already exists.")
        val user = existing ?: state.newUser(email, password, false)
        user.guest = false
        user.password = password
        user.firstName = c.str("FirstName", "firstName") ?: user.firstName
        user.lastName = c.str("LastName", "lastName") ?: user.lastName
        user.mobileNumber = c.str("MobileNumber", "mobileNumber", "PhoneNumber") ?: user.mobileNumber
        c.str("DateOfBirth")?.let { d -> ConsumerRoutes.parseDate(d)?.let { user.dateOfBirth = ConsumerRoutes.dob(it) } }
        c.bool("MarketingOptIn")?.let { user.marketing.addProperty("Email", it) }
        (c.element("Address") as? JsonObject)?.let { a ->
            a.addProperty("ID", state.nextId())
            a.addProperty("IsPrimary", true)
            user.addresses.add(a)
            user.deliveryAddressId = a.i("ID")
        }
        val referMessage = c.str("ReferCode", "referCode")?.takeIf { it.isNotBlank() }?.let { applyReferral(user, it) }
        state.sendCode(email.lowercase())
        return ok(obj("message" to "success", "user" to tokens(user), "referMessage" to referMessage, "zipMessage" to null))
    }

    /** Register2: e-mail and password; a code goes to the address, Verification then signs in. */
    private fun registerWithEmail(c: Call): Reply {
        val email = c.need("Email", "email", "UserName")
        val password = c.need("Password", "password")
        checkEmail(email)
        checkPassword(password)
        val existing = state.userByEmail(email)
        if (existing != null && existing.emailConfirmed && !existing.guest) fail(400, "An account with this e-mail address already exists.")
        val user = existing ?: state.newUser(email, password, false)
        user.password = password
        user.guest = false
        user.firstName = c.str("FirstName", "firstName") ?: user.firstName
        user.lastName = c.str("LastName", "lastName") ?: user.lastName
        c.str("ReferCode", "referCode")?.let { applyReferral(user, it) }
        state.sendCode(email.lowercase())
        return ok(obj("message" to "success", "success" to true, "forceUpdate" to false, "verifyId" to user.id))
    }

    private fun social(c: Call, email: String?, socialId: String?): Reply {
        if (socialId.isNullOrBlank() && email.isNullOrBlank()) fail(400, "The account could not be verified.")
        val address = email ?: "$socialId@social.invalid"
        var first = false
        val user = state.userByEmail(address) ?: state.newUser(address, null, false).also {
            it.emailConfirmed = true
            first = true
        }
        val referMessage = c.str("ReferCode", "referCode")?.takeIf { it.isNotBlank() }?.let { applyReferral(user, it) }
        return ok(obj("message" to "success", "user" to tokens(user), "referMessage" to referMessage, "firstLogIn" to first))
    }

    /** A referral code of another user: both get the bonus once the new user orders. */
    private fun applyReferral(user: State.User, code: String): String {
        val referrer = state.users.values.firstOrNull { it.referralCode.equals(code.trim(), true) && it.id != user.id }
            ?: fail(400, "The referral code is not valid.")
        user.referredBy = referrer.id
        return "Referral code applied: you get a bonus on your first order."
    }
}
