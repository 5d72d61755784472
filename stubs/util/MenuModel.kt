// Stand-in: appcompat's MenuBuilder under the name the merged holder uses.
package util

typealias MenuModel = androidx.appcompat.view.menu.MenuBuilder
