// Stand-in for the strategy types of the kotlin-stdlib piece app.suppress.ExceptionSuppressor (the
// library's own classes are internal): newStrategy() creates a DefaultSuppressionStrategy and calls
// no member of it, so neither class has one.
package app.suppress.strategy

open class SuppressionStrategy

class DefaultSuppressionStrategy : SuppressionStrategy()
