package app.coroutines3

import app.cart2.StoreRemoteDataSource

/**
 * Only carries the repository reference; it adds no behaviour of its own.
 */
class RepositoryHolder(val repository: StoreRemoteDataSource)
