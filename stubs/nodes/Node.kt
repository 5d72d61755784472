// Stands in for the node type the R8-merged holder app.data.MultiBuffer keeps in its kinds 5 and 9
// (one or more nodes, no member called on them).
package nodes

interface Node
