// Stand-in for an obfuscated SDK type that holds its host activity (read by the FragmentActivity
// check merged into app/signup/verification/SwitchLambda kind 14).
package app.host

class ActivityHolder(@JvmField val activity: Any?)
