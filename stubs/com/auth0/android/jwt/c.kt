// Stands in for JWTDecode's JWT (com.auth0.android.jwt.JWT) under its R8 name c; b is the payload, whose b is the claims by name. Parses with nimbus-jose-jwt, which does not check the signature, as JWTDecode does not.
package com.auth0.android.jwt

import com.nimbusds.jwt.JWTParser

class JwtPayload(val b: Map<String, a_2>)

class c(token: String) {
    val b: JwtPayload = JwtPayload(JWTParser.parse(token).jwtClaimsSet.claims.mapValues { a_2(it.value) })
}
