#!/bin/bash
# Stand-in for the desktop mail client: installs outbox-mailto.desktop for the current user
# and makes it the default mailto: handler, so that mails end in the outbox file.
set -e
DIR="$(cd "$(dirname "$0")" && pwd)"
APPS="${XDG_DATA_HOME:-$HOME/.local/share}/applications"
mkdir -p "$APPS"
sed "s|@DIR@|$DIR|" "$DIR/outbox-mailto.desktop" > "$APPS/outbox-mailto.desktop"
xdg-mime default outbox-mailto.desktop x-scheme-handler/mailto
