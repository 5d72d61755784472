// Stand-in for the transport runtime's BatchedLogRequest.
package wire

interface LogBatch
