/*
 * Retrofit declarations for sign-in, sign-up, token and account calls. Every path is relative to
 * the client's base URL except refreshToken, which takes a full address. The two token grants send
 * form fields, and the other calls send JSON-style bodies from request classes through the
 * client's converter. Answers come back either as entity types or directly as Response.
 */
package api

import eu.garlatra.customer.data.entities.AuthResponseEntity
import eu.garlatra.customer.data.entities.GoogleAccountCheckEntity
import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.data.entities.SocialSourcesEntity
import eu.garlatra.customer.data.entities.TokensEntity
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.requestBody.CheckPasswordRequestBody
import eu.garlatra.customer.domain.requestBody.PasswordRequestBody
import eu.garlatra.customer.domain.requestBody.QuanomexSignUpEmailPasswordRequestBody
import eu.garlatra.customer.domain.requestBody.QuanomexVerifyEmailRequestBody
import eu.garlatra.customer.domain.requestBody.RegisterAsGuestRequestBody
import eu.garlatra.customer.domain.requestBody.ResendVerificationCodeRequestBody
import eu.garlatra.customer.domain.requestBody.ResetPasswordRequestBody
import eu.garlatra.customer.domain.requestBody.SignInRequestBody
import eu.garlatra.customer.domain.requestBody.SignOutRequestBody
import eu.garlatra.customer.domain.requestBody.SignUpRequestBody
import eu.garlatra.customer.domain.requestBody.SocialFacebookRequestBody
import eu.garlatra.customer.domain.requestBody.SocialGoogleRequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Path casing differs from call to call, and each path is sent exactly as written.
 */
interface IdentityApi {
    /**
     * Password grant of the token endpoint; the fields go form-encoded.
     */
    @FormUrlEncoded
    @POST("connect/token")
    suspend fun loginWithPassword(
        @Field("grant_type") grantType: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("resource") resource: String,
        @Field("scope") scope: String
    ): TokensEntity

    /**
     * Refresh grant; url is the full token address on the identity host.
     */
    @FormUrlEncoded
    @POST
    suspend fun refreshToken(
        @Url url: String,
        @Field("client_id") clientId: String?,
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String?
    ): TokensEntity

    /**
     * Answered as ResponseEntity, like clearToken, deleteAccount and signOut.
     */
    @POST("v7/identity/changepassword")
    suspend fun changePassword(@Body requestBody: PasswordRequestBody): ResponseEntity

    /**
     * The Google check uses the same body as loginWithGoogleId and gets its own entity type back.
     */
    @POST("v7/identity/CheckGoogleAccount")
    suspend fun checkGoogleAccount(@Body requestBody: SocialGoogleRequestBody): GoogleAccountCheckEntity

    /**
     * The answers read straight into Response, so ApiResults.fromResponse checks their success.
     */
    @POST("v7/identity/CheckPassword")
    suspend fun checkPassword(@Body requestBody: CheckPasswordRequestBody): Response

    /**
     * Reuses the sign-in body type, as forgotPassword does.
     */
    @POST("v7/identity/ClearToken")
    suspend fun clearToken(@Body requestBody: SignInRequestBody): ResponseEntity

    /**
     * The only call here with no body and no parameters.
     */
    @POST("v7/identity/Delete")
    suspend fun deleteAccount(): ResponseEntity

    /**
     * Answered straight as Response, unlike clearToken with the same body.
     */
    @POST("v7/identity/ForgotPassword2")
    suspend fun forgotPassword(@Body requestBody: SignInRequestBody): Response

    /**
     * A GET with no parameters.
     */
    @GET("v7/identity/GetSocialSources")
    suspend fun getSocialSources(): SocialSourcesEntity

    /**
     * The social logins answer with AuthResponseEntity, as register and registerAsGuest do.
     */
    @POST("v7/identity/LoginWithGoogleID")
    suspend fun loginWithGoogleId(@Body requestBody: SocialGoogleRequestBody): AuthResponseEntity

    @POST("v7/identity/loginfb")
    suspend fun loginWithFacebook(@Body requestBody: SocialFacebookRequestBody): AuthResponseEntity

    /**
     * Register answers with AuthResponseEntity, but Register2 below answers with a plain Response.
     */
    @POST("v7/identity/Register")
    suspend fun register(@Body requestBody: SignUpRequestBody): AuthResponseEntity

    /**
     * Takes the email-and-password body rather than SignUpRequestBody.
     */
    @POST("v7/identity/Register2")
    suspend fun signUpWithEmail(@Body requestBody: QuanomexSignUpEmailPasswordRequestBody): Response

    /**
     * A guest registration also answers with AuthResponseEntity.
     */
    @POST("v7/identity/RegisterAsGuest")
    suspend fun registerAsGuest(@Body requestBody: RegisterAsGuestRequestBody): AuthResponseEntity

    /**
     * Resend and reset both answer straight as Response.
     */
    @POST("v7/identity/ResendVerificationCode")
    suspend fun resendVerificationCode(@Body requestBody: ResendVerificationCodeRequestBody): Response

    @POST("v7/identity/ResetPassword")
    suspend fun resetPassword(@Body requestBody: ResetPasswordRequestBody): Response

    /**
     * Answers with TokensEntity, the same type the two token grants return.
     */
    @POST("v7/identity/Verification")
    suspend fun verifyEmail(@Body requestBody: QuanomexVerifyEmailRequestBody): TokensEntity

    /**
     * Sign-out takes its own body type.
     */
    @POST("v7/identity/signout")
    suspend fun signOut(@Body requestBody: SignOutRequestBody): ResponseEntity
}
