// Stand-in for the transport runtime's TransportContext as a scheduling target.
package transport

interface TransportTarget
