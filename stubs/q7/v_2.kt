// Stands in for Facebook's LoginFragment under its R8 name q7.v (served by facebook-common).
package q7

typealias v_2 = com.facebook.login.LoginFragment
