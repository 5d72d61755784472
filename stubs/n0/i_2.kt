// Stands in for Compose's interactions under their R8 names: i = Interaction, p = PressInteraction,
// n = Press, o = Release, m = Cancel (a = the press), d = HoverInteraction.Enter, e = Exit (a = the enter).
package n0

interface i_2

interface p_2 : i_2

class n_2 : p_2

class o_2(@JvmField val a: n_2) : p_2

class m_2(@JvmField val a: n_2) : p_2

class d_2 : i_2

class e_2(@JvmField val a: d_2) : i_2
