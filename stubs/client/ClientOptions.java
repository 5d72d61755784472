// Stands in for the options a DI-built client is made with (SessionSlotHolder kind 7; type only).
package client;

public class ClientOptions {
}
