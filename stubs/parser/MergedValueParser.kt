// Stands in for Lottie's GradientColorParser under its R8 name (count = colour points).
package parser

class MergedValueParser(var count: Int) : ValueParser
