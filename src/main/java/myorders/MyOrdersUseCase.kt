package myorders

/**
 * Use case of the My orders screen; the screen calls its repository directly.
 */
class MyOrdersUseCase(@JvmField val repository: MyOrdersRepository)
