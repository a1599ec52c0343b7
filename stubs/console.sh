#!/usr/bin/env bash
# Starts the console (the phone stand-in, see stubs/test/standin/Console.java):
#   bash stubs/console.sh demo      or      bash stubs/console.sh engine
set -e
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:target/aar/monitor/classes.jar:$(cat target/classpath.txt)" \
    standin.Console "${1:-demo}"
