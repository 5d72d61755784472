// Stands in for a ConstraintLayout shared value as the merged app.callbacks3.HttpRequest2 listens
// to it: its id in ConstraintLayout's SharedValues.
package motion

class SharedValue(val sharedValueId: Int)
