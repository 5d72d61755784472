// Stands in for the push SDK's persistence (not served): the snapshots keep their state in memory.
package com.melrerel.internal.persistence;

public class Persistence {
}
