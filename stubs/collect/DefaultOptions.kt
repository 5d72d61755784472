// Stands in for the default options object of a library's map builder (no settings are read).
package collect

class DefaultOptions
