// Stands in for Hilt's generated VoucherInfoBottomSheet_GeneratedInjector. Without Hilt's code
// generation the sheet's component is its host activity (managers.ComponentManager), and the
// sheet has nothing injected, so any component passes.
package app.voucherinfo

typealias VoucherInfoInjector = Any
