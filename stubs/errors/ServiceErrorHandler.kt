// Stand-in for the outside store SDK's service error handler (TaggedHandler.create passes it on).
package errors

interface ServiceErrorHandler
