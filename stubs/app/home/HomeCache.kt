// Stand-ins for library objects the merged map utilities cache (types of cached fields only).
package app.home

interface HomeFragment

interface HomeState
