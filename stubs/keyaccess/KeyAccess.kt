// Stand-in for Tink's SecretKeyAccess token.
package keyaccess

interface KeyAccess
