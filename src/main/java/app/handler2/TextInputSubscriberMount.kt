package app.handler2

/** The more-info inputs' text listener is the first commit's ValidationCallback. */
internal typealias TextInputSubscriberMount = ValidationCallback
