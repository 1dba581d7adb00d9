#!/bin/sh
# Stand-in for the device: builds once, then runs the app under Robolectric, driven from stdin (see standin.host.Session).
set -e
cd "$(dirname "$0")/.."
BUILD="${BUILD_DIR:-$PWD/target}"
mvn -q -B -Dstyle.color=never -Dbuild.dir="$BUILD" test-compile dependency:build-classpath \
    -Dmdep.outputFile="$BUILD/start-classpath.txt" </dev/null >&2
CP="$BUILD/test-classes:$BUILD/classes:$(tr ':' '\n' < "$BUILD/start-classpath.txt" | grep -v '\.aar$' | paste -sd:)"
# The native resource code warns "Invalid ID 0x00000000." on stderr for every lookup of id 0; keep it out of sight.
{ java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file="${HOSTS_FILE:-$PWD/stubs/hosts}" \
    -cp "$CP" standin.host.Start 2>&1 >&3 | grep -v '^Invalid ID 0x00000000\.$' >&2; } 3>&1
