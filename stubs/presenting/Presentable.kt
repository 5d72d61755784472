// Stand-in for a library value the merged callback passes through unchanged.
package presenting

interface Presentable
