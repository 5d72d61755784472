// Stands in for Lottie's ValueParser interface under its R8 name.
package parser

interface ValueParser
