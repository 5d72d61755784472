// Stand-in for the extras producer lambda of viewModels() (a () -> CreationExtras).
package app.producers

typealias ExtrasProducer = () -> Any?
