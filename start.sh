#!/usr/bin/env bash
# Builds Miririo Sedat and starts it as a phone does, lock_gprs first, in MicroEmulator's window,
# with the stand-in score and unlock servers of stubs/ on 127.0.0.1:${PORT:-8765}. It needs a display.
set -e
cd "$(dirname "$0")"
mvn -q package -DskipTests dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
port=${PORT:-8765}
java -cp target/test-classes stubs.StandInServer $port &
server=$!
trap 'kill $server' EXIT
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$port -cp "$(cat target/classpath.txt):target/miririo-sedat-1.0.0.jar" \
    org.microemu.app.Main miririo.lock_gprs
