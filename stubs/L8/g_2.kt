// Stands in for a Google Pay wallet request (play-services-wallet, not served) under its R8 name L8.g:
// no fields are read.
package L8

class g_2
