// Stand-in for the Compose state owner the merged helper keeps beside its state.
package owner

interface StateOwner
