// Stands in for the Activity Result API names the code imports under their R8 names: n.a_2 is
// androidx.activity.result.ActivityResult and n.b_2 its ActivityResultCallback (served by androidx
// activity; these aliases hand straight on to them).
package n

typealias a_2 = androidx.activity.result.ActivityResult

typealias b_2<O> = androidx.activity.result.ActivityResultCallback<O>
