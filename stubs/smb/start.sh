#!/usr/bin/env bash
# Stand-in SMB host for runs and tests: starts Debian's samba (smbd) in the background with
# stubs/smb/smb.conf on 127.0.0.1:445, serving a copy of stubs/server-data/media as the
# shares "media" (user smbuser, password smbpass) and "public" (guests). Needs root and samba
# (apt-get install samba); a second call refreshes the copy and restarts smbd with this config.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
conf="$here/smb.conf"
root=/tmp/renterix-smb

mkdir -p "$root"/{private,lock,state,cache,run/ncalrpc}
chmod 755 "$root"
chmod 700 "$root/private"
rm -rf "$root/share"
cp -r "$here/../server-data/media" "$root/share"
chmod -R a+rX "$root/share"

id -u smbuser >/dev/null 2>&1 || useradd -M -s /usr/sbin/nologin smbuser
pdbedit -s "$conf" -L 2>/dev/null | grep -q '^smbuser:' \
    || printf 'smbpass\nsmbpass\n' | smbpasswd -c "$conf" -s -a smbuser >/dev/null

running() {
    [ -f "$root/run/smbd.pid" ] && kill -0 "$(cat "$root/run/smbd.pid")" 2>/dev/null
}
if running; then
    kill "$(cat "$root/run/smbd.pid")"
    for _ in $(seq 50); do running || break; sleep 0.1; done
fi
smbd -D -s "$conf"
for _ in $(seq 50); do
    running && (exec 3<>/dev/tcp/127.0.0.1/445) 2>/dev/null && exit 0
    sleep 0.1
done
echo "smbd did not start; see $root/log.smbd" >&2
exit 1
