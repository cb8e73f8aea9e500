// Stand-in for the RuStore SDK's dependency record (the SDK is not served): an SDK name and a hash.
package dependency

class Dependency(val name: String, val hash: String)
