// Stands in for the push SDK's persistence module (not served; the components ignore it).
package com.melrerel.internal.di;

public class PersistenceModule {
}
