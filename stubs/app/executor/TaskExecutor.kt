// Stand-in for a library task executor (parameter type only).
package app.executor

interface TaskExecutor
