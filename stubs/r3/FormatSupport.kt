// Stand-in for media3's decoder capability query marker (R8 package r3).
package r3

interface FormatSupport
