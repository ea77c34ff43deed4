#!/usr/bin/env bash
# Starts the stand-in game with the mod (its mixins applied, its entrypoints called) and reads console lines
# from standard input. Builds first when there is no build yet.
set -euo pipefail
cd "$(dirname "$0")"
if [ ! -f mod/target/classpath.txt ] || [ ! -f stubs/target/stubs.jar ]; then
    mvn -B -ntp -q package -DskipTests
fi
exec java -javaagent:stubs/target/stubs.jar -cp "mod/target/classes:$(cat mod/target/classpath.txt)" host.Console
