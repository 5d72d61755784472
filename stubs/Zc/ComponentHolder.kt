// Stands in for the Hilt-generated injector of MyFirebaseMessagingService (R8 name Zc.ComponentHolder);
// app.di2.ProviderHolder, the service's component, implements it.
package Zc

interface ComponentHolder
