// Stand-in for a Play services marker interface under its R8 name (common.internal.e).
package com.google.android.gms.common.internal

interface e_2
