// Stands in for paging's per-load-type hint data under the R8 name m4.k: d = its spec (null = default), e = the target
// override.
package m4

class k_2(@JvmField val d: H_2?, @JvmField val e: Any?)
