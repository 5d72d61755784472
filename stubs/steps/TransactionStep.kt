// Stand-in for the transport runtime's numbered lambdas run inside one store transaction.
package steps

class TransactionStep(val kind: Int)
